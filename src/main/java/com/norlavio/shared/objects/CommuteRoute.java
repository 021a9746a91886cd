package com.norlavio.shared.objects;

/**
 * The commute server's answer: the routes as "N mins\t..." texts and the index of the quickest,
 * -1 when there is no traffic data.
 */
public class CommuteRoute {

	private int index;
	private String[] route;

	public int getIndex() {
		return index;
	}

	public String[] getRoute() {
		return route;
	}
}
