/* Placeholder source of the native libraries that nothing calls into (see README). */
