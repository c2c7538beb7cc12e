/*
 * Stand-in for ksoap2-android's PropertyInfo: one named parameter of a SOAP request (name,
 * optional namespace and value), as the database/Web* callers build them.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
	/** The type the callers give to string parameters. */
	public static final Class<?> STRING_CLASS = String.class;

	String name;
	String namespace;
	Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	/** Nothing to keep: the envelope writes the type from the value (the callers send strings). */
	public void setType(Object type) {
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
