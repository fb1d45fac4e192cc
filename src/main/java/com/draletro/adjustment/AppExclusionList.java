/*
 * Keeps the app exclusion list: a list of two-element String arrays holding a label and a package
 * name, kept sorted and saved through CompatModeListFile. A single instance is created lazily by
 * getInstance with the application context, and the constructor loads the saved data right away.
 * Callers add entries by label and package name or from a PackageInfo, remove entries in bulk,
 * reset to a built-in default set, or filter installed packages down to the excluded ones. The
 * running-apps and root-access checks are passed through to the same CompatModeListFile.
 */
package com.draletro.adjustment;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AppExclusionList {

	private static volatile AppExclusionList instance;

	Context context;

	private CompatModeListFile prefs;
	/**
	 * Each element is a String[] where index 0 is the label and index 1 the package name; it stays
	 * null until clear or resetDefaults creates it.
	 */
	private ArrayList apps;

	private AppExclusionList(Context context) {
		this.context = context.getApplicationContext();
		prefs = new CompatModeListFile(this.context, this);
		prefs.load();
	}

	static AppExclusionList getInstance(Context context) {
		if (instance == null) {
			instance = new AppExclusionList(context);
		}
		return instance;
	}

	public final List getApps() {
		return apps;
	}

	/**
	 * Returns true only when the package was not already present and a new entry was added; the
	 * list is re-sorted but not saved here.
	 */
	public final boolean addApp(String label, String packageName) {
		boolean containsPackage = containsPackage(packageName);

		if (!containsPackage) {
			containsPackage = true;
		} else {
			containsPackage = false;
		}
		if (containsPackage) {
			apps.add(new String[] { label, packageName });
			sortApps();
		}
		return containsPackage;
	}

	/**
	 * Same add rule as addApp, but the label comes from the package manager and the list is saved
	 * after a successful add.
	 */
	final boolean addPackage(PackageInfo packageInfo) {
		String label = packageInfo.applicationInfo.loadLabel(
				context.getPackageManager()).toString();
		String packageName = packageInfo.packageName;

		boolean containsPackage = containsPackage(packageInfo.packageName);

		if (!containsPackage) {
			containsPackage = true;
		} else {
			containsPackage = false;
		}
		if (containsPackage) {
			apps.add(new String[] { label, packageName });
			sortApps();
			prefs.save();
		}
		return containsPackage;
	}

	private void sortApps() {
		Collections.sort(apps, new StringArrayComparator(this));
	}

	public final void resetDefaults() {
		if (apps == null) {
			apps = new ArrayList();
		}
		apps.clear();
		apps.add(new String[] { "Package Installer",
				"com.android.packageinstaller" });
		apps.add(new String[] { "Android Backup",
				"com.android.backupconfirm" });
		apps.add(new String[] { "ANZ goMoney", "com.anz.android.gomoney" });
		apps.add(new String[] { "CommBank Kaching",
				"au.com.commbank.kaching" });
		sortApps();
		prefs.save();
	}

	/**
	 * For each installed package, looks for an entry with the same package name and collects the
	 * PackageInfo; a null input gives an empty list.
	 */
	final List filterInstalled(List loadedPackages) {
		List filteredApps = new ArrayList();
		if (loadedPackages != null) {
			for (Iterator packageIterator = loadedPackages.iterator(); packageIterator
					.hasNext();) {
				PackageInfo packageInfo = (PackageInfo) packageIterator.next();
				for (Iterator appIterator = apps.iterator(); appIterator
						.hasNext();) {
					String[] app = (String[]) appIterator.next();
					if (packageInfo.packageName.equals(app[1])) {
						filteredApps.add(packageInfo);
					}
				}
			}
			Collections.sort(filteredApps, new AppLabelComparator(this));
		}
		return filteredApps;
	}

	/**
	 * Matches on package name (index 1), so the label in exclude does not matter.
	 */
	final void removeApps(ArrayList exclude) {
		ArrayList removeApps = new ArrayList();
		for (String[] app : (ArrayList<String[]>) exclude) {
			for (String[] storedApp : (ArrayList<String[]>) apps) {
				if (app[1].equals(storedApp[1])) {
					removeApps.add(storedApp);
				}
			}
		}
		// Removal happens in a second pass so that apps is not changed while it is being iterated;
		// remove works because removeApps holds the very arrays stored in apps.
		for (String[] app : (ArrayList<String[]>) removeApps) {
			apps.remove(app);
		}
		prefs.save();
	}

	final boolean containsPackage(String packageName) {
		boolean match = false;
		for (int i = 0; i < apps.size(); i++) {
			if (((String[]) apps.get(i))[1].equals(packageName)) {
				// Setting i to the size ends the loop after the first match.
				i = apps.size();
				match = true;
			}
		}
		return match;
	}

	final boolean canReadRunningApps() {
		return prefs.canReadRunningApps();
	}

	final boolean hasRootAccess() {
		return prefs.hasRootAccess();
	}

	public final int getCount() {
		return apps.size();
	}

	/**
	 * Creates the list if it does not exist yet, so later calls such as getCount have a list to
	 * work on.
	 */
	public final void clear() {
		if (apps == null) {
			apps = new ArrayList();
		} else{
			apps.clear();
		}
		
	}
}
