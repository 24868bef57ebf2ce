/* Stand-in for the native image library that ImageEffect loads as "NativeImageProcessor": nothing calls into it, so it holds no code. */
