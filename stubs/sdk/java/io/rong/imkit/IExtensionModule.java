package io.rong.imkit;

/**
 * Stand-in for RongCloud's chat input extension module type (io.rong.imkit.IExtensionModule). The
 * callers only register and swap modules through RongExtensionManager, so it declares no members.
 */
public interface IExtensionModule {
}
