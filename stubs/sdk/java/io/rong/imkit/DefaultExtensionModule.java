package io.rong.imkit;

/**
 * Stand-in for RongCloud's default chat input extension (io.rong.imkit.DefaultExtensionModule).
 * RongIM.init registers one; a club module may extend it so it is found and swapped again.
 */
public class DefaultExtensionModule implements IExtensionModule {
}
