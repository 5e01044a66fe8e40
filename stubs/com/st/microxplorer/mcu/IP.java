/* Stands in for the host program: the peripheral's data, filled in by the host. */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IP {

	public final Parser parser = new Parser();
	public final List<Mode> modes = new ArrayList<>();
	public final List<String> modesSet = new ArrayList<>();
	public boolean halSupported;
	public boolean allParamsConfigured;
	public boolean onlyValidValues;

	public static class Parser {
		public final Set<String> conditions = new HashSet<>();

		public boolean checkCondition(String condition) {
			return conditions.contains(condition);
		}
	}

	public boolean isHalSupported() {
		return halSupported;
	}

	public boolean isAllParamsConfigured() {
		return allParamsConfigured;
	}

	public List<Mode> getModes() {
		return modes;
	}

	public List<String> getModesSet() {
		return modesSet;
	}
}
