package com.net.httpworker.entity

/** The daily sign-in's set-up, which the home tab's sign-in hook receives (the sign-in module reads it). */
class SignInConfig
