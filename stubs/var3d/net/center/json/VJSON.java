/* Stand-in for the var3d framework, written from its callers: nested JSON reached by dotted paths. */
package var3d.net.center.json;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonValue.ValueType;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

public class VJSON {
	private final JsonValue root;

	public VJSON() {
		root = new JsonValue(ValueType.object);
	}

	public VJSON(String text) {
		root = new JsonReader().parse(text);
	}

	/** put("a.b.c", value) makes the objects a and b as needed. */
	public void put(String path, Object value) {
		String[] keys = path.split("\\.");
		JsonValue node = root;
		for (int i = 0; i < keys.length - 1; i++) {
			JsonValue child = node.get(keys[i]);
			if (child == null)
				node.addChild(keys[i], child = new JsonValue(ValueType.object));
			node = child;
		}
		String key = keys[keys.length - 1];
		node.remove(key);
		if (value instanceof Boolean)
			node.addChild(key, new JsonValue((Boolean) value));
		else if (value instanceof Number)
			node.addChild(key, new JsonValue(((Number) value).longValue()));
		else
			node.addChild(key, new JsonValue(String.valueOf(value)));
	}

	/** The value with its type: Integer, Boolean or String; null when the path is missing. */
	public Object get(String path) {
		JsonValue node = root;
		for (String key : path.split("\\.")) {
			node = node.get(key);
			if (node == null)
				return null;
		}
		if (node.isBoolean())
			return node.asBoolean();
		if (node.isNumber())
			return node.asInt();
		return node.asString();
	}

	public String toStirng() {
		return root.toJson(OutputType.json);
	}
}
