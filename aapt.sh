#!/bin/bash
# Compiles src/main/res with the support libraries' resources into <target>/app.ap_ and the R classes,
# and puts the libraries' classes into <target>/classes (test-only ones into <target>/test-classes).
set -e
t=${1:-target}
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for a in $t/aar/*.aar $t/test-aar/*.aar; do [ -f "$a" ] && mkdir -p "${a%.aar}" && unzip -qo "$a" -d "${a%.aar}"; done
for j in $t/aar/*/classes.jar; do unzip -qo "$j" -d $t/classes; done
for j in $t/test-aar/*/classes.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/test-classes; done
res=(); pkgs=()
for d in $t/aar/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/app.ap_
# The app keeps its own Manifest class (C2D_MESSAGE); aapt's generated one would clash with it.
rm -f $t/generated-sources/r/com/talrelix/socialmedia/Manifest.java
