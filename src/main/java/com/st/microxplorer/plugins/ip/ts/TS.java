/*
 * Validates the touch-sensing pin assignment of each group, then shows either an HTML warning pane
 * or the generic parameter panel, and reports a configuration state. onEnable creates the shared
 * ParamManager that getUI and setConfigurationState use, so it must run first. The same object
 * also listens for system-wide mode-change events and re-enables or releases group I/O submodes in
 * response.
 */
package com.st.microxplorer.plugins.ip.ts;

import com.st.microxplorer.customgui.IconsList;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JTextPane;

import org.apache.log4j.Logger;

public class TS extends IPUIPlugin implements PropertyChangeListener {

	private ParamManager paramManager;
	static final Logger LOGGER = Logger.getLogger(TS.class.getName());
	private JTextPane pane;
	private String warningIcon;

	@SuppressWarnings("unused")
	@Override
	public Component getUI() {

		// A non-null message means the group checks failed, so the warning pane is shown instead
		// of the parameter panel; with no error and no HAL support, null is returned.
		String errorMessage = checkModes();
		if(errorMessage != null) {

			pane = new JTextPane();
			warningIcon = IconsList.PeriphWarning20.getUrl().toString();
			// HTML ignores plain newlines, so each "\n" of the message becomes a "<br />" break.
			String HTMLTEXT = "<html><img src='"+warningIcon+"'>"+" <font color="+STGraphicChart.Black.getHexaColor()+"> &nbsp "
					+errorMessage.replace("\n", "<br />")+"</font></html>";

			pane.setContentType("text/html");
			pane.setText(HTMLTEXT);
			// Registering here lets a "value" change fired by this pane close the parent window in
			// propertyChange.
			pane.addPropertyChangeListener(this);
			return pane;
		} else if (ip.isHalSupported()) {

			return new MainPanel(this, paramManager);

		}

		return null;

	}

	/**
	 * Checks groups 1 to 11 and returns null when all is valid. A used group with a Shield IO
	 * needs a Sampling IO; otherwise a Sampling IO needs a channel IO, and channel IOs need a
	 * Sampling IO. For example, group 3 used with only Sampling_IO_G33_isSet true appends the
	 * group-3 line and returns the message.
	 */
	private String checkModes(){

		boolean correctConfiguration = true;
		boolean channelConfiguration = false;
		String is_Set="_isSet";
		String is_Used="_isUsed";
		String sampling_IO_G="Sampling_IO_G";
		String one_Channel_IO_G="OneChannel_IO_G";
		String shield_IO_G="Shield_IO_G";
		String errorMessage = "Touch-sensing pinout Configuration is not compelete for several reasons:\n\n";

		for(int i = 1; i < 12; i++){
			if(ip.parser.checkCondition("GROUP"+i+is_Used)){
				if(ip.parser.checkCondition(shield_IO_G+i+is_Set)){

					if(ip.parser.checkCondition(sampling_IO_G+i+is_Set)){
						correctConfiguration &= true;
					}else{
						correctConfiguration &= false;
						errorMessage += "\t* You have configured a Shield IO in group " + i + ". Please select a Sampling IO in the same group.\n";
					}

				}else if(ip.parser.checkCondition(sampling_IO_G+i+is_Set)){
					if(ip.parser.checkCondition(one_Channel_IO_G+i+is_Set)){
						correctConfiguration &= true;
						channelConfiguration = true;
					}else{
						correctConfiguration &= false;
						errorMessage += "\t* You have configured a Sampling IO in group " + i + ". Please select at least one channel IO in the same group.\n";
					}

				}else if(ip.parser.checkCondition(one_Channel_IO_G+i+is_Set)){
					if(ip.parser.checkCondition(sampling_IO_G+i+is_Set)){
						correctConfiguration &= true;
						channelConfiguration = true;
					}else{
						correctConfiguration &= false;
						errorMessage += "\t* You have configured some Channels IO in group " + i + ". Please select a Sampling IO in the same group.\n";
					}

				}

			}
		}

		// All per-group errors are returned together before the global channel check is made.
		if(!correctConfiguration){
			return errorMessage;
		}
		// Only the sampling and channel branches set this flag, so a configuration whose groups
		// have just Shield plus Sampling, or with no used group, still returns a message.
		if(!channelConfiguration){
			errorMessage += "\t* You have configured a Shield IO in a group but you need also to configure a Sampling IO and at least one channel IO in a other group.\n";
			return errorMessage;
		}

		return null;
	}

	@Override
	public void onEnable() {
		MxSystem.getMxSystem().addPropertyChangeListener(this);
		// The manager is built once and kept across disable and enable cycles.
		if (paramManager == null) {
			paramManager = new ParamManager(ip);
		}
	}

	@Override
	public void onDisable() {
		MxSystem.getMxSystem().removePropertyChangeListener(this);
	}

	@Override
	public void setConfigurationState() {
		// A set of modes that fails checkModes or holds invalid parameter values reports Error,
		// overriding the CONFIGURED or NOT_CONFIGURED result; with no modes set, the state is
		// NOT_USED.
		String state = "NOT_USED";
		if (!ip.getModesSet().isEmpty()) {
			if (checkModes() != null){
				mState = "Error";
				return;
			}
			if (ip.isAllParamsConfigured()) {
				state = "CONFIGURED";
			} else {
				state = "NOT_CONFIGURED";
			}

			if (!paramManager.hasOnlyValidValues()) {
				mState = "Error";
				return;
			}
		}
		mState = state;
	}


	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// pane is null until getUI has built the warning view, so this branch then never matches.
		if (evt.getSource().equals(pane) && evt.getPropertyName().equals("value")) {
			getParent().dispose();
		}

		// When touch sensing leaves the combined mode, the listed G2 and G7 I/O submodes are
		// enabled again.
		if((evt.getPropertyName().equals("EventMcuChangeMode")) && evt.getOldValue().equals("TOUCHSENSING,TS") ){
			/* We reset the State of the mode (Enable) */
			for(Mode mode : ip.getModes()) {
				if(mode.getInternalName().equals("G2") || mode.getInternalName().equals("G7")){
					LOGGER.debug("G2/G7");
					/* We browse all the submodes of the group */
					for (Mode subModeGroup : mode.listOfSubmodes) {
						/* Re-enable the listed I/O of the group */
						if(subModeGroup.getUserName().equals("G2_IO4") || subModeGroup.getUserName().equals("G2_IO5") || subModeGroup.getUserName().equals("G7_IO5") || subModeGroup.getUserName().equals("G7_IO6") || subModeGroup.getUserName().equals("G7_IO7"))
						{
							LOGGER.debug("GxIOy:" + subModeGroup.getUserName());
							subModeGroup.setEnable(true);
						}
					}
					// Fired once for each G2 or G7 group; its old value "TS-TOUCHSENSING" matches
					// neither branch here, so this listener does not loop on it.
					MxSystem.getMxSystem().firePropertyChange("EventMcuChangeMode", "TS-TOUCHSENSING", "GxIOy reset");
				}

			}
		}

		if((evt.getPropertyName().equals("EventMcuChangeMode")) &&evt.getOldValue().equals("TOUCHSENSING") && (evt.getNewValue() instanceof List<?>) ){
			for (String gXioY : (List<String>) evt.getNewValue()){
				// The group is the text before the first underscore, for example "G3_IO2" gives
				// "G3"; each name must contain '_'.
				String group = gXioY.substring(0, gXioY.indexOf('_'));

				/* We browse all the modes */
				for(Mode mode : ip.getModes()) {

					if(mode.getInternalName().equals(group)){

						/* We browse all the submodes of the group */
						for (Mode subModeGroup : mode.listOfSubmodes) {
							if(subModeGroup.getInternalName().equals("Sampling")){

								/* We browse all the I/O in sampling and we reset the matching I/O */
								for(Mode subModeIO : subModeGroup.listOfSubmodes) {
									if(subModeIO.getUserName().equals(gXioY)){
										// A pin released from touch sensing becomes selectable
										// again as a sampling or shield I/O.
										subModeIO.setAvailability(true);
										subModeIO.setEnable(true);
									}
								}

							}
							if(subModeGroup.getInternalName().equals("Shield")){

								for(Mode subModeIO : subModeGroup.listOfSubmodes) {
									if(subModeIO.getUserName().equals(gXioY)){
										subModeIO.setAvailability(true);
										subModeIO.setEnable(true);
									}
								}
							}

							// A submode named exactly after the pin is turned off.
							if(subModeGroup.getInternalName().equals(gXioY)){
								subModeGroup.disable();
							}
						}
					}
				}
			}
		}
	}
}
