/*
 * Immutable pair of a version string and its description, returned by Chip.chip_GetInfo.
 */
package com.tordevia.nfc;

public class Version {

	private String version;
	private String verInfo;

	public Version(String version,String verInfo) {
		this.version = version;
		this.verInfo = verInfo;
	}
	
	public String getVersion() {
		return version;
	}

	public String getVerInfo() {
		return verInfo;
	}
}
