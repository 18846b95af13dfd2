#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes and
# runs aapt over the app's resources and theirs to make R and target/resources.ap_.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar-x
RES=""; PKGS=""
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar-x/$name
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "../../aar/$name.aar")
  if [ -f "$dir/classes.jar" ]; then (cd $T/classes && jar xf "../aar-x/$name/classes.jar"); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES="$RES -S $dir/res"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
done
rm -rf $T/classes/META-INF
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
