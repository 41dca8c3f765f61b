// Stand-in for the bridge that the engine's WebView host registers under
// JsBridgeConfig.BRIDGE_OBJECT; the engine itself is not part of this library.
// It answers A(index) from values[index], records each G and R call in calls,
// and G answers results[index].
var uzBridge = {
	values: [],
	results: [],
	calls: [],
	A: function(i) {
		return this.values[i];
	},
	G: function(i, args) {
		this.calls.push(['G', i, args]);
		return this.results[i];
	},
	R: function(n) {
		this.calls.push(['R', n]);
	}
};
var uzBridge$md = {};

function uzBridge$e(args) {
	return JSON.stringify(Array.prototype.slice.call(args));
}

function uzBridge$build(json) {
	return JSON.parse(json);
}
