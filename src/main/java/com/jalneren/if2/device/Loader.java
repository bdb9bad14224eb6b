package com.jalneren.if2.device;

/**
 * Loads the Device classes named in props/devices.config, through the class loader that loaded
 * this package.
 */
public class Loader extends ClassLoader {

	public Loader() {
		// Parent is the loader of this package, so device classes are resolved through it first.
		super(Loader.class.getClassLoader());
	}

	@Override
	public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		return super.loadClass(name, resolve);
	}
}
