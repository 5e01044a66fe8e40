/* Stands in for the host program: a node of the mode tree. */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.List;

public class Mode {

	private final String internalName;
	private final String userName;
	private boolean enable;
	private boolean availability;
	public final List<Mode> listOfSubmodes = new ArrayList<>();

	public Mode(String internalName, String userName) {
		this.internalName = internalName;
		this.userName = userName;
	}

	public String getInternalName() {
		return internalName;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean isAvailable() {
		return availability;
	}

	public void setAvailability(boolean availability) {
		this.availability = availability;
	}

	public void disable() {
		enable = false;
	}
}
