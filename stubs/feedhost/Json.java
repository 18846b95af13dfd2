// Part of the stand-in feed server: a minimal JSON reader and writer (objects are LinkedHashMaps,
// arrays ArrayLists, numbers Doubles), so the server needs nothing beyond the JDK.
package feedhost;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String s;
	private int i;

	private Json(final String s) {
		this.s = s;
	}

	/** Parses one JSON value. */
	static Object parse(final String text) {
		final Json p = new Json(text);
		final Object value = p.value();
		p.space();
		if (p.i != p.s.length()) {
			throw p.error("trailing text");
		}
		return value;
	}

	private Object value() {
		space();
		if (i >= s.length()) {
			throw error("unexpected end");
		}
		final char c = s.charAt(i);
		if (c == '{') {
			final Map<String, Object> map = new LinkedHashMap<String, Object>();
			i++;
			space();
			if (peek('}')) {
				return map;
			}
			do {
				space();
				final String key = string();
				space();
				expect(':');
				map.put(key, value());
				space();
			} while (peek(','));
			expect('}');
			return map;
		}
		if (c == '[') {
			final List<Object> list = new ArrayList<Object>();
			i++;
			space();
			if (peek(']')) {
				return list;
			}
			do {
				list.add(value());
				space();
			} while (peek(','));
			expect(']');
			return list;
		}
		if (c == '"') {
			return string();
		}
		if (s.startsWith("true", i)) {
			i += 4;
			return Boolean.TRUE;
		}
		if (s.startsWith("false", i)) {
			i += 5;
			return Boolean.FALSE;
		}
		if (s.startsWith("null", i)) {
			i += 4;
			return null;
		}
		final int start = i;
		// Numbers are read loosely: anything Double.valueOf accepts from these characters, such as
		// "+1" or ".5", passes here, though standard JSON rejects both.
		while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
			i++;
		}
		if (start == i) {
			throw error("unexpected character");
		}
		return Double.valueOf(s.substring(start, i));
	}

	private String string() {
		expect('"');
		final StringBuilder b = new StringBuilder();
		while (true) {
			if (i >= s.length()) {
				throw error("unterminated string");
			}
			char c = s.charAt(i++);
			if (c == '"') {
				return b.toString();
			}
			if (c == '\\') {
				c = s.charAt(i++);
				switch (c) {
				case 'n': b.append('\n'); break;
				case 't': b.append('\t'); break;
				case 'r': b.append('\r'); break;
				case 'b': b.append('\b'); break;
				case 'f': b.append('\f'); break;
				case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
				// Any other escaped character is kept as it is, whereas standard JSON allows only
				// a quote, backslash or slash here.
				default: b.append(c); // " \ /
				}
			} else {
				b.append(c);
			}
		}
	}

	private void space() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
			i++;
		}
	}

	private boolean peek(final char c) {
		if (i < s.length() && s.charAt(i) == c) {
			i++;
			return true;
		}
		return false;
	}

	private void expect(final char c) {
		if (!peek(c)) {
			throw error("expected '" + c + "'");
		}
	}

	private IllegalArgumentException error(final String what) {
		return new IllegalArgumentException("JSON: " + what + " at " + i);
	}

	/** Writes a value made of maps, lists, strings, numbers, booleans and null. */
	static String write(final Object value) {
		final StringBuilder b = new StringBuilder();
		write(value, b);
		return b.toString();
	}

	private static void write(final Object value, final StringBuilder b) {
		if (value instanceof Map) {
			b.append('{');
			boolean first = true;
			for (final Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (!first) {
					b.append(',');
				}
				first = false;
				quote(String.valueOf(e.getKey()), b);
				b.append(':');
				write(e.getValue(), b);
			}
			b.append('}');
		} else if (value instanceof List) {
			b.append('[');
			boolean first = true;
			for (final Object o : (List<?>) value) {
				if (!first) {
					b.append(',');
				}
				first = false;
				write(o, b);
			}
			b.append(']');
		} else if (value instanceof String) {
			quote((String) value, b);
		} else if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
			b.append(((Double) value).longValue());
		} else {
			b.append(value); // other numbers, booleans, null
		}
	}

	private static void quote(final String s, final StringBuilder b) {
		b.append('"');
		for (int k = 0; k < s.length(); k++) {
			final char c = s.charAt(k);
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < 0x20) {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		b.append('"');
	}
}
