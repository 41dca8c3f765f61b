/*
 * Runs JsApiScript's generated script in Rhino against a stub bridge from stubs/js-bridge.js. The
 * tests check that api properties read bridge.values, that method calls are recorded in
 * bridge.calls, and how require handles loaded and unknown modules.
 */
package com.uzmap.pkg.uzcore.jsbridge.api;

import static org.junit.Assert.assertEquals;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

import com.uzmap.pkg.uzcore.jsbridge.JsBridgeConfig;

public class JsApiScriptTest {

	private Context cx;
	private Scriptable scope;

	@Before
	public void installApi() throws IOException {
		cx = Context.enter();
		scope = cx.initStandardObjects();
		try (Reader r = new FileReader("stubs/js-bridge.js")) {
			cx.evaluateReader(scope, r, "js-bridge.js", 1, null);
		}
		// Aliases window to the global scope. Each of the 30 values defaults to its own index,
		// except slot 0 (a version string) and slot 7 (JSON).
		run("var window = this, bridge = " + JsBridgeConfig.BRIDGE_OBJECT + ";"
				+ "for (var i = 0; i < 30; i++) bridge.values[i] = '' + i;"
				+ "bridge.values[0] = '1.2.0'; bridge.values[7] = '{\"w\":\"p\"}';");
		run(JsApiScript.getScript());
	}

	@After
	public void exit() {
		// Pairs with Context.enter in setup; Rhino ties the context to the current thread.
		Context.exit();
	}

	private String run(String js) {
		return Context.toString(cx.evaluateString(scope, js, "test", 1, null));
	}

	@Test
	public void readsPropertiesAndForwardsMethods() {
		assertEquals("1.2.0", run("api.version"));
		assertEquals("p", run("api.wgtParam.w"));
		run("api.openWin({name:'w'})");
		// The stub logs each call as a list: G, the number 7 and the arguments as JSON.
		assertEquals("G,7,[{\"name\":\"w\"}]", run("bridge.calls.join('|')"));
		run("bridge.results[37] = '{\"v\":\"x\"}'");
		assertEquals("x", run("api.getPrefs({key:'k'}).v"));
		assertEquals("G,37,[{\"key\":\"k\"}]", run("bridge.calls[1].join()"));
	}

	@Test
	public void requireReturnsLoadedModulesAndAsksForOthers() {
		// Registers m in the bridge name plus "$md", where require finds modules already loaded.
		run("var m = {}; " + JsBridgeConfig.BRIDGE_OBJECT + "$md.m = m;");
		assertEquals("true", run("api.require('m') === m"));
		run("var got; api.require('x', function(ret, err) { got = [ret, err.code, err.msg]; });");
		// For an unknown module, the callback gets undefined and an error with code 0, and the
		// bridge logs an R call naming it.
		assertEquals("undefined,0,x module not found", run("got.join()"));
		assertEquals("R,x", run("bridge.calls.join('|')"));
	}
}
