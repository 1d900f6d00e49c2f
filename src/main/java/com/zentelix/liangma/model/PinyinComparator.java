/*
 * Sorts City objects by zm using String.compareTo; any other element type throws
 * ClassCastException.
 */
package com.zentelix.liangma.model;

import java.util.Comparator;

public class PinyinComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		City c1 = (City) o1;
		City c2 = (City) o2;
		return c1.getZm().compareTo(c2.getZm());
	}

}
