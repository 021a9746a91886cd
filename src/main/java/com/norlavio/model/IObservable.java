/*
 * Contract for a subject that keeps observers and pushes TripInfo updates to them.
 */
package com.norlavio.model;

public interface IObservable {
	public void addObserver(IObserver o);

	public void removeObserver(IObserver o);

	public void removeObservers();

	public void notifyObservers(TripInfo obj);
}
