/*
 * Parses a JSON-like text of nested double-quoted strings, objects and arrays into String, HashMap
 * and ArrayList values by recursive descent over one shared StringCharacterIterator. getObject
 * builds a parser and calls nextValue, which picks a reader from the current character. Each
 * reader starts on its opening character and returns with the iterator on its closing one, so the
 * caller must call next() before reading further. Numbers, booleans and null are not accepted, and
 * malformed input is reported through Assert.assertion.
 */
package com.ibm.bpc.explorer.util;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavaScriptObjectStringParser {
	public static final String COPYRIGHT =
			"\n\n" + "(C) Copyright Sample Vendor 2007." + "\n\n";
	/**
	 * Current read position shared by all readers; each reader's exit position becomes the next
	 * reader's starting point.
	 */
	StringCharacterIterator iterator = null;
	
	private JavaScriptObjectStringParser(String s) {
		this.iterator = new StringCharacterIterator(s);
	}
	
	public static Object getObject(String jsObjString) {
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.entry(jsObjString);
		}
		Object result = new JavaScriptObjectStringParser(jsObjString).nextValue();
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.exit(result);
		}
		return result;
	}
	
	private Object nextValue() {
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.entry(String.valueOf(iterator.current()));
		}
		Object result = null;
		char c = iterator.current();
		if(c == '"') {
			result = nextString();
		}
		else if(c == '{') {
			result = nextMap();
		}
		else if(c == '[') {
			result = nextArray();
		}
		else {
			Assert.assertion(false, "A java script object must begin with {, [ or \"!");
		}
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.exit(result);
		}
		return result;
	}
	
	private String nextString() {
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.entry(String.valueOf(iterator.current()));
		}
		StringBuffer sb = new StringBuffer();
		char c = iterator.next();
		while(c != CharacterIterator.DONE) {
			if(c == '\\') {
				// only \\ and \" are unescaped; a backslash before any other character is dropped
				char c2 = iterator.next();
				if("\\\"".indexOf(c2) != -1) {
					sb.append(c2);
				}
				else {
					// Stepping back lets the next() at the end of the loop return this character
					// again, so it is appended as plain text; for example \n yields n.
					iterator.previous();
				}
			}
			else if(c == '"') {
				break;
			}
			else {
				sb.append(c);
			}
			c = iterator.next();
		}
		Assert.assertion(c != CharacterIterator.DONE, "A java script object string value must end with \"");
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.exit(sb.toString());
		}
		return sb.toString();
	}
	
	/**
	 * Characters other than a quote or } in front of a key are skipped, so spaces or commas there
	 * are ignored. Spaces after a key or a colon are not skipped.
	 */
	private Map nextMap() {
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.entry(String.valueOf(iterator.current()));
		}
		Map result = new HashMap();
		char c = iterator.next();
		while(c != CharacterIterator.DONE) {
			String key = null;
			if(c == '}') {
				break;
			}
			else if(c == '"') {
				key = nextString();
			}
			if(key != null) {
				char c2 = iterator.next();
				if(c2 != ':') {
					Assert.assertion(false, "Expected a ':' after a property name, found '" + c2 + "'!");
				}
				// Moves onto the first character of the value, which must directly follow the
				// colon. For {"a":"b"}, nextValue starts on the second opening quote.
				iterator.next();
				result.put(key, nextValue());
				c = iterator.next();
				if(c == '}') {
					break;
				}
				else if(c != ',') {
					Assert.assertion(false, "Expected a ',' or '}', found '" + c + "'!");
				}
			}
			c = iterator.next();
		}
		Assert.assertion(c != CharacterIterator.DONE, "A java script object must end with }");
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.exit(result);
		}
		return result;
	}
	
	private List nextArray() {
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.entry(String.valueOf(iterator.current()));
		}
		List result = new ArrayList();
		char c = iterator.next();
		// An empty array "[]" stops here at once and returns an empty list.
		while(c != CharacterIterator.DONE && c != ']') {
			result.add(nextValue());
			c = iterator.next();
			if(c == ']') {
				break;
			}
			else if(c != ',') {
				Assert.assertion(false, "Expected a ',' or ']'");
			}
			c = iterator.next();
		}
		Assert.assertion(c != CharacterIterator.DONE, "A java script object array must end with ]");
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.exit(result);
		}
		return result;
	}
}
