/* Stand-in for WiEngine's native libraries: built empty into libwiengine.so and
 * libwiengine_binding.so so that the service's System.loadLibrary calls succeed; the Java
 * stand-in in com/wiyun/engine does the work. */
