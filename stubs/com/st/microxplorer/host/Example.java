/* Stands in for the host program: creates TS, hands it its IP and window, and shows its UI. */
package com.st.microxplorer.host;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.plugins.ip.ts.TS;

import java.awt.Component;
import java.awt.Dialog.ModalityType;
import java.awt.Window;

import javax.swing.JDialog;

public class Example {

	// Each argument is a condition that holds and a mode set on the pinout.
	public static void main(String[] args) {
		IP ip = new IP();
		for (String arg : args) {
			ip.parser.conditions.add(arg);
			ip.modesSet.add(arg);
		}
		ip.halSupported = ip.allParamsConfigured = ip.onlyValidValues = true;
		JDialog dialog = new JDialog((Window) null, "TS", ModalityType.APPLICATION_MODAL);
		TS ts = new TS();
		ts.ip = ip;
		ts.setParent(dialog);
		ts.onEnable();
		ts.setConfigurationState();
		System.out.println(ts.mState);
		Component ui = ts.getUI();
		if (ui != null) {
			dialog.add(ui);
			dialog.pack();
			dialog.setVisible(true);
		}
		dialog.dispose();
		ts.onDisable();
	}
}
