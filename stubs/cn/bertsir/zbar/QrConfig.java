// Stands in for zbar's QrConfig: the scan screen's options (the screen uses the texts and album switch).
package cn.bertsir.zbar;

import java.io.Serializable;

public class QrConfig implements Serializable {
    boolean showTitle, showDes, showAlbum = true, showLight, showInput, showAdd, needCrop, autoZoom, playSound,
            onlyCenter, showZoom, fingerZoom, doubleEngine, looperScan, autoLight, showVibrator;
    String titleText = "", desText = "", openAlbumText = "";
    int cornerColor, lineColor, lineSpeed, scanType, scanViewType, barcodeFormat, titleBackgroundColor,
            titleTextColor, screenOrientation, looperWaitTime, scanLineStyle;

    public static class Builder {
        private final QrConfig c = new QrConfig();

        public Builder setShowTitle(boolean v) { c.showTitle = v; return this; }
        public Builder setTitleText(String v) { c.titleText = v; return this; }
        public Builder setShowDes(boolean v) { c.showDes = v; return this; }
        public Builder setDesText(String v) { c.desText = v; return this; }
        public Builder setShowAlbum(boolean v) { c.showAlbum = v; return this; }
        public Builder setOpenAlbumText(String v) { c.openAlbumText = v; return this; }
        public Builder setShowLight(boolean v) { c.showLight = v; return this; }
        public Builder setShowInput(boolean v) { c.showInput = v; return this; }
        public Builder setShowAdd(boolean v) { c.showAdd = v; return this; }
        public Builder setNeedCrop(boolean v) { c.needCrop = v; return this; }
        public Builder setAutoZoom(boolean v) { c.autoZoom = v; return this; }
        public Builder setCornerColor(int v) { c.cornerColor = v; return this; }
        public Builder setLineColor(int v) { c.lineColor = v; return this; }
        public Builder setLineSpeed(int v) { c.lineSpeed = v; return this; }
        public Builder setScanType(int v) { c.scanType = v; return this; }
        public Builder setScanViewType(int v) { c.scanViewType = v; return this; }
        public Builder setCustombarcodeformat(int v) { c.barcodeFormat = v; return this; }
        public Builder setPlaySound(boolean v) { c.playSound = v; return this; }
        public Builder setIsOnlyCenter(boolean v) { c.onlyCenter = v; return this; }
        public Builder setTitleBackgroudColor(int v) { c.titleBackgroundColor = v; return this; }
        public Builder setTitleTextColor(int v) { c.titleTextColor = v; return this; }
        public Builder setShowZoom(boolean v) { c.showZoom = v; return this; }
        public Builder setFingerZoom(boolean v) { c.fingerZoom = v; return this; }
        public Builder setDoubleEngine(boolean v) { c.doubleEngine = v; return this; }
        public Builder setScreenOrientation(int v) { c.screenOrientation = v; return this; }
        public Builder setLooperScan(boolean v) { c.looperScan = v; return this; }
        public Builder setLooperWaitTime(int v) { c.looperWaitTime = v; return this; }
        public Builder setScanLineStyle(int v) { c.scanLineStyle = v; return this; }
        public Builder setAutoLight(boolean v) { c.autoLight = v; return this; }
        public Builder setShowVibrator(boolean v) { c.showVibrator = v; return this; }

        public QrConfig create() {
            return c;
        }
    }
}
