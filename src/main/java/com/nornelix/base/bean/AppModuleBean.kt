package com.nornelix.base.bean

/**
 * The server's module settings for this channel and version, kept by AndroidHttpConfig. No caller
 * reads a field of it yet.
 */
class AppModuleBean
