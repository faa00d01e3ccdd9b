/*
 * Plain stand-in for the in-app billing helper's purchase (see IabHelper).
 */
package org.hero.yd.tools.util;

public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
