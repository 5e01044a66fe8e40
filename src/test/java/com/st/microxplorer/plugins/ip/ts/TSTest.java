/*
 * Tests the TS plug-in against stubbed host classes. Each test fills the stub IP's conditions,
 * mode tree and flags. It then drives TS through getUI, setConfigurationState, onEnable and
 * onDisable, or through mode-change events fired on the MxSystem singleton. Finally it checks the
 * state string, the warning HTML, or the enable and availability flags of Mode nodes. The bus is
 * static and shared, so every listener a test adds is removed before the test ends.
 */
package com.st.microxplorer.plugins.ip.ts;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.st.microxplorer.customgui.IconsList;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TSTest {

	/**
	 * JUnit 4 builds a new TSTest for each test method, so every test starts with its own IP and
	 * TS.
	 */
	private final IP ip = new IP();
	private final TS ts = new TS();

	@Before
	public void setUp() {
		// All three flags start true, so each test clears only the one whose effect it checks.
		ip.halSupported = ip.allParamsConfigured = ip.onlyValidValues = true;
		// Assigned before any test calls TS, so every call sees this IP.
		ts.ip = ip;
	}

	@After
	public void tearDown() {
		// MxSystem is a static singleton, so without this a TS enabled in one test would keep
		// reacting to events fired in later tests; listensOnlyWhileEnabled checks that onDisable
		// stops that.
		ts.onDisable();
	}

	private void set(String... conditions) {
		// Conditions form a set, so repeated names collapse, and calls only add: a test that needs
		// a different pinout clears the set first.
		ip.parser.conditions.addAll(asList(conditions));
	}

	private String state() {
		// Recomputes first, since mState holds only the result of the last setConfigurationState
		// call.
		ts.setConfigurationState();
		return ts.mState;
	}

	// The pane's HTML, its wrapped lines joined.
	private String warning() {
		// The cast throws ClassCastException if getUI returns the parameter panel instead of the
		// warning pane, which the tests expect once the pinout is complete.
		return ((JTextPane) ts.getUI()).getText().replaceAll("\\s+", " ");
	}

	private static void fire(Object oldValue, Object newValue) {
		// PropertyChangeSupport drops an event whose old and new values are equal and non-null, so
		// callers pass values that differ, such as "TOUCHSENSING,TS" and "".
		MxSystem.getMxSystem().firePropertyChange("EventMcuChangeMode", oldValue, newValue);
	}

	// A mode with one submode for each name, both of its names alike.
	private static Mode group(String name, String... submodes) {
		Mode group = new Mode(name, name);
		for (String submode : submodes) {
			group.listOfSubmodes.add(new Mode(submode, submode));
		}
		return group;
	}

	@Test
	public void getUIShowsPanelWhenPinoutIsComplete() {
		set("GROUP1_isUsed", "Sampling_IO_G1_isSet", "OneChannel_IO_G1_isSet");
		// Group 1 used with its sampling and channel IOs set counts as complete; clearing
		// halSupported then makes getUI return null.
		assertTrue(ts.getUI() instanceof MainPanel);
		ip.halSupported = false;
		assertNull(ts.getUI());
	}

	@Test
	public void pinoutCheckWarnsOfEachBrokenGroup() {
		set("GROUP1_isUsed", "Shield_IO_G1_isSet", "GROUP2_isUsed", "Sampling_IO_G2_isSet", "GROUP11_isUsed", "OneChannel_IO_G11_isSet");
		// Each used group has one kind of IO set, and the expected line names that kind with the
		// group number; group 11 checks a two-digit number.
		String text = warning();
		assertTrue(text.contains(IconsList.PeriphWarning20.getUrl().toString()));
		assertTrue(text.contains("Shield IO in group 1."));
		assertTrue(text.contains("Sampling IO in group 2."));
		assertTrue(text.contains("Channels IO in group 11."));
		assertFalse(text.contains("other group"));
		// Cleared because set only adds to the conditions.
		ip.parser.conditions.clear();
		set("GROUP1_isUsed", "Shield_IO_G1_isSet", "Sampling_IO_G1_isSet");
		// Group 1 with shield and sampling set but no channel expects the other-group wording
		// instead.
		assertTrue(warning().contains("in a other group"));
	}

	@Test
	public void stateFollowsModesPinoutAndParameters() {
		ts.onEnable();
		// Trace: no mode set gives NOT_USED; TS set with an empty pinout gives Error; a complete
		// pinout gives CONFIGURED; unconfigured parameters give NOT_CONFIGURED; invalid values
		// give Error whether or not all parameters are configured.
		assertEquals("NOT_USED", state());
		ip.modesSet.add("TS");
		assertEquals("Error", state());
		set("GROUP1_isUsed", "Sampling_IO_G1_isSet", "OneChannel_IO_G1_isSet");
		assertEquals("CONFIGURED", state());
		ip.allParamsConfigured = false;
		assertEquals("NOT_CONFIGURED", state());
		ip.onlyValidValues = false;
		assertEquals("Error", state());
		ip.allParamsConfigured = true;
		assertEquals("Error", state());
	}

	@Test
	public void listensOnlyWhileEnabled() {
		Mode g2 = group("G2", "G2_IO4");
		ip.modes.add(g2);
		ts.onEnable();
		// An enable followed by a disable must leave no reaction to the event below.
		ts.onDisable();
		fire("TOUCHSENSING,TS", "");
		assertFalse(g2.listOfSubmodes.get(0).isEnable());
		ts.onEnable();
		fire("TOUCHSENSING,TS", "");
		assertTrue(g2.listOfSubmodes.get(0).isEnable());
	}

	@Test
	public void valueChangeOnWarningPaneClosesWindow() {
		JFrame frame = new JFrame();
		// pack makes the frame displayable, so isDisplayable turning false shows it was disposed.
		frame.pack();
		ts.setParent(frame);
		((JTextPane) ts.getUI()).putClientProperty("value", 1);
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void resetEnablesListedG2G7IOsOncePerGroup() {
		Mode g2 = group("G2", "G2_IO4", "G2_IO5", "G2_IO1");
		Mode g7 = group("G7", "G7_IO5", "G7_IO6", "G7_IO7");
		Mode g3 = group("G3", "G2_IO4");
		// G2 lists IO4, IO5 and IO1, and G7 lists IO5 to IO7; G3 holds a G2 name to show that only
		// IOs under their own group count.
		ip.modes.addAll(asList(g2, g7, g3));
		List<String> resets = new ArrayList<>();
		PropertyChangeListener listener = e -> resets.add(e.getOldValue() + ">" + e.getNewValue());
		// Registered before firing, so the first recorded event is the test's own mode change,
		// which subList(1, ...) skips below.
		MxSystem.getMxSystem().addPropertyChangeListener(listener);
		ts.onEnable();
		fire("TOUCHSENSING,TS", "");
		// Removed before asserting, so a failed assertion still leaves no listener on the shared
		// bus.
		MxSystem.getMxSystem().removePropertyChangeListener(listener);
		// Two resets, one for G2 and one for G7, however many IOs each group enables.
		assertEquals(Collections.nCopies(2, "TS-TOUCHSENSING>GxIOy reset"), resets.subList(1, resets.size()));
		for (Mode io : g7.listOfSubmodes) {
			assertTrue(io.isEnable());
		}
		assertTrue(g2.listOfSubmodes.get(0).isEnable() && g2.listOfSubmodes.get(1).isEnable());
		assertFalse(g2.listOfSubmodes.get(2).isEnable() || g3.listOfSubmodes.get(0).isEnable());
	}

	@Test
	public void releaseFreesTheIOInItsGroupOnly() {
		Mode sampling = group("Sampling", "G3_IO2", "G3_IO3");
		Mode shield = group("Shield", "G3_IO2");
		Mode g3 = group("G3", "G3_IO2");
		g3.listOfSubmodes.addAll(asList(sampling, shield));
		// Enabled first, so the assertFalse below shows the release disabled it.
		g3.listOfSubmodes.get(0).setEnable(true);
		Mode g4 = group("G4");
		g4.listOfSubmodes.add(group("Sampling", "G3_IO2"));
		// G4 comes first and also holds a Sampling G3_IO2, which must stay unavailable: only nodes
		// under G3 are released.
		ip.modes.addAll(asList(g4, g3));
		ts.onEnable();
		// Here the new value is a list of IO names rather than a string.
		fire("TOUCHSENSING", asList("G3_IO2"));
		for (Mode io : asList(sampling.listOfSubmodes.get(0), shield.listOfSubmodes.get(0))) {
			assertTrue(io.isAvailable() && io.isEnable());
		}
		// Sampling's G3_IO3 is not in the list and stays disabled, while G3's own G3_IO2 is turned
		// off.
		assertFalse(sampling.listOfSubmodes.get(1).isEnable() || g3.listOfSubmodes.get(0).isEnable());
		assertFalse(g4.listOfSubmodes.get(0).listOfSubmodes.get(0).isAvailable());
	}
}
