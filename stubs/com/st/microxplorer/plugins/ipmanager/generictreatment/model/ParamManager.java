/* Stands in for the host program: the manager of an IP's parameters. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;

public class ParamManager {

	private final IP ip;

	public ParamManager(IP ip) {
		this.ip = ip;
	}

	public boolean hasOnlyValidValues() {
		return ip.onlyValidValues;
	}
}
