/* Stands in for the host program: its colour chart. */
package com.st.microxplorer.customgui;

public enum STGraphicChart {
	Black("#000000");

	private final String hexaColor;

	STGraphicChart(String hexaColor) {
		this.hexaColor = hexaColor;
	}

	public String getHexaColor() {
		return hexaColor;
	}
}
