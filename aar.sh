#!/usr/bin/env bash
# Build step run by Maven (antrun) after it copied the AARs to <build dir>/aar: puts their classes on the
# class paths and compiles the app's resources with the libraries' through Debian's aapt into the R
# classes and resources.ap_ in the build dir (first argument, default target), which Robolectric loads.
set -eu
t=${1:-target}
mkdir -p $t/aar/x $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  d=$t/aar/x/$(basename "$aar" .aar)
  out=$t/classes; [[ $aar == */test/* ]] && out=$t/test-classes
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi
  done
  if [[ $out == */test-classes ]]; then continue; fi
  if [ -d "$d/res" ]; then
    # Debian's aapt rejects <id name="X"/> in values files.
    grep -rl '<id name=' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g'
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
