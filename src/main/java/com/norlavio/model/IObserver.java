/*
 * Callback that receives a TripInfo whenever an observable subject notifies its observers.
 */
package com.norlavio.model;

public interface IObserver {
	public void update(TripInfo tripInfo);
}
