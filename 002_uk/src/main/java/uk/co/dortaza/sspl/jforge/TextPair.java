/*
 * Pairs a display text with a hint. toString returns the text, or a decoded fallback string when
 * the text is null.
 */
package uk.co.dortaza.sspl.jforge;

class TextPair {
	String text, hint;

	TextPair(String s1, String hint) {
		text = s1;
		this.hint = hint;
	}

	public String toString() {
		return text == null ? decode("") : text;
	}

	private static String decode(String source) {
		char[] s1 = source.toCharArray();
		char[] s2 = "".toCharArray();
		int s1len = s1.length, s2len = s2.length;
		for(int i1 = 0; i1 < s1len; i1++) {
			int c = s1[i1];
			int c2 = s2[(i1 % s2len)];
			c -= c2;
			if(c <= 0) {c += 127;}
			s1[i1] = ((char)c);
		}
		return new String(s1);
	}
}
