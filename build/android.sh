#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AAR dependencies that copy-dependencies placed in target/aar,
# fixes their res for Debian's aapt 1 (API 29), puts their classes on the class path (target/classes),
# links the app's res with theirs, generates every R class and packages the .ap_ that Robolectric loads.
set -euo pipefail
shopt -s globstar nullglob
cd "$(dirname "$0")/.."
T=target; A=$T/aar-unpacked; GEN=$T/generated-sources/r
FW=$(dpkg -L android-framework-res 2>/dev/null | grep 'framework-res.apk$' | head -1)
[ -n "$FW" ] || { echo "android-framework-res is not installed" >&2; exit 1; }
stamp=$T/aar-unpacked.stamp
if [ ! -f $stamp ] || [ pom.xml -nt $stamp ]; then
  rm -rf $A; mkdir -p $A $T/classes
  for f in $(find $T/aar -name '*.aar' | sort); do
    d=$A/${f#$T/aar/}; d=${d%.aar}; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qq -o "$j" -x "META-INF/*" -d $T/classes 2>/dev/null || true; done
  done
  # SmartRefreshLayout 2.1.0 is compiled against the support library: point it at AndroidX.
  python3 build/jetify.py $T/classes/com/scwang
  # aapt 1 lacks the <id> tag, rejects re-declared framework attrs and forward @id references.
  sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' $A/**/res/values*/values*.xml
  sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g' $A/**/res/values*/values*.xml
  sed -i -E 's#"@id/#"@+id/#g' $A/**/res/layout*/*.xml
  touch $stamp
fi
S="-S src/main/res"; P="com.sf.ui_library:com.caltator:com.melvevik.vs365"
for d in $(find $A -name AndroidManifest.xml -printf '%h\n' | sort); do
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] && P="$P:$p"
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && S="$S -S $d/res"
done
rm -rf $GEN; mkdir -p $GEN
aapt package -f -m -J $GEN -M src/main/AndroidManifest.xml $S --auto-add-overlay --extra-packages "$P" \
  -I "$FW" -F $T/app.ap_ $( [ -d src/main/assets ] && echo "-A src/main/assets" )
# One full R (the app's, its nested classes opened); every other package's R extends it, so that the
# JVM finds their fields through the superclass instead of compiling ~90 copies of the same table.
APP_R=$GEN/com/bravavio/ac18pro/R.java
sed -i -E 's/^(\s+)public static final class /\1public static class /' $APP_R
types=$(sed -n -E 's/^\s+public static class (\w+) \{.*/\1/p' $APP_R)
for f in $(find $GEN -name R.java ! -path "$APP_R"); do
  pkg=$(sed -n -E 's/^package ([^;]+);.*/\1/p' "$f" | head -1)
  { echo "package $pkg;"; echo "public final class R {"
    for t in $types; do echo "    public static final class $t extends com.bravavio.ac18pro.R.$t {}"; done
    echo "}"; } > "$f"
done
# Ids that public.xml does not pin may move: then let the compiler rebuild everything that inlined them.
sum=$(md5sum $APP_R | cut -d' ' -f1)
[ "$(cat $T/r.md5 2>/dev/null)" = "$sum" ] || { rm -rf $T/maven-status; echo "$sum" > $T/r.md5; }
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.bravavio.ac18pro
PROPS
