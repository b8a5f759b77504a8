package com.net.httpworker.entity

/** A history row, known only as the type of ui.ClickRouter type 3. */
class HistoryRecord
