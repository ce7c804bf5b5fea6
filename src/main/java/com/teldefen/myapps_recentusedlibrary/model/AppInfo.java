/*
 * An immutable pair of package names. AppInfoParser fills them from XML attributes, so either one
 * is null when its attribute is missing.
 */
package com.teldefen.myapps_recentusedlibrary.model;

/**
 * One entry of appInfo.xml: a source package and an optional target package.
 */
public class AppInfo {
	private String sourcePackage;
	private String targetPackage;

	public AppInfo(String sourcePackage, String targetPackage) {
		this.sourcePackage = sourcePackage;
		this.targetPackage = targetPackage;
	}

	public String getSourcePackage() {
		return sourcePackage;
	}

	public String getTargetPackage() {
		return targetPackage;
	}
}
