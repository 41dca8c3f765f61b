package com.uzmap.pkg.uzcore.jsbridge;

/**
 * Scripts derive globals from this name, such as uzBridge$md for loaded modules.
 */
public class JsBridgeConfig {

	/**
	 * The name under which the host's WebView registers the JavaScript bridge;
	 * the script builds identifiers from it, so it must be one itself.
	 */
	public static final String BRIDGE_OBJECT = "uzBridge";
}
