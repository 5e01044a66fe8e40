/* Stands in for the host program: its event bus. */
package com.st.microxplorer.mxsystem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class MxSystem {

	private static final MxSystem MX_SYSTEM = new MxSystem();
	private final PropertyChangeSupport support = new PropertyChangeSupport(this);

	public static MxSystem getMxSystem() {
		return MX_SYSTEM;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	public void firePropertyChange(String name, Object oldValue, Object newValue) {
		support.firePropertyChange(name, oldValue, newValue);
	}
}
