package di

import inject.Provider

/** A provider that builds what it supplies on each call. */
interface Factory : Provider
