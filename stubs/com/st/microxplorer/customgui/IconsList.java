/* Stands in for the host program: its icons; PeriphWarning20.png is a blank placeholder. */
package com.st.microxplorer.customgui;

import java.net.URL;

public enum IconsList {
	PeriphWarning20;

	public URL getUrl() {
		return IconsList.class.getResource(name() + ".png");
	}
}
