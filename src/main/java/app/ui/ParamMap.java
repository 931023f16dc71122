package app.ui;

import java.io.Serializable;
import java.util.HashMap;

/**
 * HashMap holding a single entry that is set at construction.
 */
final class ParamMap extends HashMap<String, Object> {
	/**
	 * Each overload stores the same pair; overload choice is compile-time only.
	 */
	ParamMap (final String name, final String value) {
		this.put(name, value);
	}
	
	ParamMap (final String name, final Serializable value) {
		this.put(name, value);		
	}
	
	ParamMap (final String name, final Object value) {
		this.put(name, value);		
	}
}
