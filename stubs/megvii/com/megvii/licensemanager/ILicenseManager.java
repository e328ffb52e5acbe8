// Stand-in for com.megvii.licensemanager.ILicenseManager: a licence the Manager can fetch for.
package com.megvii.licensemanager;

public interface ILicenseManager {
    long checkCachedLicense();
}
