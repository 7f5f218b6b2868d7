#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unpack the AARs, rewrite ratingdialog to
# androidx (jetifier), put the library classes on the class path, compile the resources with
# Debian's aapt into target/app.ap_ and R.java, and build native-lib for this JVM.
# Arguments: the jetifier class path, the JDK home.
set -euo pipefail
JETIFIER_CP=$1
JDK=$2
T=target
for f in $T/aar/*.aar $T/test-aar/*.aar; do
    rm -rf "${f%.aar}"
    unzip -qo "$f" -d "${f%.aar}"
done
java -cp "$JETIFIER_CP" build/Jetify.java $T/aar/ratingdialog/classes.jar $T/aar/ratingdialog/jetified.jar
mv $T/aar/ratingdialog/jetified.jar $T/aar/ratingdialog/classes.jar
mkdir -p $T/classes
for j in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
done
rm -rf $T/classes/META-INF

LIBRARY_RES=()
for d in $T/aar/*/res; do LIBRARY_RES+=(-S "$d"); done
PACKAGES=androidx.activity:androidx.appcompat.resources:androidx.appcompat:androidx.asynclayoutinflater
PACKAGES+=:androidx.browser:androidx.coordinatorlayout:androidx.core:androidx.customview:androidx.drawerlayout
PACKAGES+=:androidx.fragment:androidx.legacy.coreui:androidx.legacy.coreutils:androidx.loader
PACKAGES+=:androidx.recyclerview:androidx.slidingpanelayout:androidx.swiperefreshlayout:androidx.transition
PACKAGES+=:androidx.vectordrawable.animated:androidx.vectordrawable:androidx.viewpager:androidx.viewpager2
PACKAGES+=:pub.devrel.easypermissions:com.bumptech.glide:com.google.android.material
PACKAGES+=:com.google.android.gms.ads:com.google.android.gms.ads.impl:com.google.android.gms.common
PACKAGES+=:com.codemybrainsout.ratingdialog
rm -rf $T/generated-sources/r
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${LIBRARY_RES[@]}" -A src/main/assets \
    -J $T/generated-sources/r --extra-packages $PACKAGES -F $T/app.ap_
# aapt always gives attr type 1; androidx/cardview/R.java holds them as type 3.
java build/SwapAttrType.java $T/app.ap_ $T/generated-sources/r

mkdir -p $T/native
g++ -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" src/main/cpp/native-lib.cpp \
    -o $T/native/libnative-lib.so
