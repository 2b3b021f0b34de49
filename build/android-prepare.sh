#!/bin/sh
# Puts the AARs' classes on the class path, links res/ with theirs through aapt (R for each
# package) and generates the AIDL interface. Run by Maven in generate-sources: $1 is target/.
set -e
target="$1"
mkdir -p "$target/classes" "$target/unpacked" "$target/generated-sources/r" "$target/generated-sources/aidl"
res_args=""
packages=""
for aar in "$target"/aar/*.aar; do
  dir="$target/unpacked/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
  fi
  if [ -d "$dir/res" ]; then
    res_args="$res_args -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="${packages:+$packages:}$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -S src/main/res $res_args \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
for f in $(find src/main/aidl -name '*.aidl'); do
  aidl -Isrc/main/aidl -o "$target/generated-sources/aidl" "$f"
done
