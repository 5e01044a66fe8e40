/* Stands in for the host program: the base of its IP plug-ins. */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;

import java.awt.Component;
import java.awt.Window;

public abstract class IPUIPlugin {

	public IP ip;
	public String mState;
	private Window parent;

	public abstract Component getUI();

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract void setConfigurationState();

	public Window getParent() {
		return parent;
	}

	public void setParent(Window parent) {
		this.parent = parent;
	}
}
