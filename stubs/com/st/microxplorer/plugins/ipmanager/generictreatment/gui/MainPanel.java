/* Stands in for the host program: the parameter panel of an IP plug-in. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MainPanel extends JPanel {

	public MainPanel(IPUIPlugin plugin, ParamManager paramManager) {
		add(new JLabel("Parameter Settings"));
	}
}
