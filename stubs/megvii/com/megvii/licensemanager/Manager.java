// Stand-in for com.megvii.licensemanager.Manager: no licence server here, so fetching does nothing and no licence is ever cached.
package com.megvii.licensemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Manager {
    private final Context context;
    private final List<ILicenseManager> licenseManagers = new ArrayList<>();

    public Manager(Context context) {
        this.context = context;
    }

    public void registerLicenseManager(ILicenseManager licenseManager) {
        licenseManagers.add(licenseManager);
    }

    public void takeLicenseFromNetwork(String uuid) {
    }

    public String getContext(String uuid) {
        return "uuid=" + uuid + "&package=" + context.getPackageName() + "&managers=" + licenseManagers.size();
    }
}
