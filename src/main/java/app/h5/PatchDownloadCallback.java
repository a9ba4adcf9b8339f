/*
 * Download listener for a differential package: after the patch file arrives and its MD5 matches,
 * it merges the patch with the existing package into a new package under a version folder and
 * unzips that. It then copies the new package over the old one and removes both temporary files.
 * Any exception is logged and the chain stops at the step that threw.
 */
package app.h5;

import android.text.TextUtils;

import app.web.offline.h5.util.H5Utils;
import app.download.manager.LoggingDownloadListener;
import app.download.cache.DownloadRequest;
import app.web.util.JsonSerializers;

import com.minofen.insurance.web.h5.model.H5AppUpdateInfo;

import java.io.File;
import java.io.IOException;

import app.common.h5.pkg.util.FileUtils2;

/**
 * 差分下载回调
 */
public final class PatchDownloadCallback extends LoggingDownloadListener {
    public final H5AppUpdateInfo updateInfo;
    public final String appH5Code;
    /**
     * The downloaded patch file; it is deleted only after a successful merge, unzip and copy.
     */
    public final File targetFile;

    public PatchDownloadCallback(H5AppUpdateInfo updateInfo,
                                 String appH5Code, File targetFile) {
        this.updateInfo = updateInfo;
        this.appH5Code = appH5Code;
        this.targetFile = targetFile;
    }

    @Override
    public void onSuccess(DownloadRequest request, String fileName) {
        H5Utils.log("downloadPatchPackage Success:" +
                JsonSerializers.serializer.toJson(updateInfo));
        final String realMd5 = FileUtils2.md5(fileName);
        final String expectMd5 = updateInfo.getMd5();
        if (TextUtils.equals(realMd5, expectMd5)) {
            try {
                File oldFile = H5Utils.offlineDir(appH5Code);
                File newFile = new File(H5Utils.offlineDirPath(appH5Code),
                        updateInfo.getPackageVersion() + "/package.zip");
                // Stops when the version string would place the new package outside the app's
                // directory, e.g. a version of "../x".
                if (!isInside(new File(String.valueOf(H5Utils.offlineDirPath(appH5Code))), newFile)) {
                    return;
                }
                FileUtils2.mkdirs(newFile.getParentFile());
                // 合并旧包与差分包生成新包
                FileUtils2.applyPatch(oldFile, newFile, targetFile);
                if (!H5AppManager.unzip(FileUtils2.openInputStream(newFile.getAbsolutePath()), appH5Code)) {
                    H5Utils.log("downloadPatchPackage unzip failed:" + appH5Code);
                    return;
                }
                // the new package becomes the base of the next patch
                FileUtils2.copyFile(newFile, oldFile);
                // The temporary package and the patch are removed only after the copy returns
                // without throwing.
                FileUtils2.delete(newFile);
                FileUtils2.delete(targetFile);
            } catch (Throwable e) {
                H5Utils.log(e.toString());
            }
        }
    }

    /**
     * Compares canonical paths so ".." segments and symlinks are resolved first; the added
     * separator stops "/a/bc" from passing as inside "/a/b", and a path that cannot be resolved
     * counts as outside.
     */
    private static boolean isInside(File base, File file) {
        try {
            final String basePath = base.getCanonicalPath();
            final String path = file.getCanonicalPath();
            return path.startsWith(basePath.endsWith(File.separator)
                    ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
