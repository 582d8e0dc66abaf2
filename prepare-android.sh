#!/bin/sh
# Run by Maven (generate-sources) in the project dir, after maven-dependency-plugin copied every AAR
# (all scopes, transitive) to target/aar. Puts their classes in target/classes, links app + AAR res/
# with aapt into target/resources.ap_ (for Robolectric) and writes R.java for the app, com.peltaro
# and each AAR with symbols to target/generated-sources/r.
set -eu
EXTRA_PACKAGES=com.peltaro
T=target; res="-S src/main/res"; pkgs=$EXTRA_PACKAGES; assets=""
mkdir -p $T/classes $T/generated-sources/r
for aar in $T/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes; fi; done
  if [ -d "$d/res" ]; then  # aapt v1 does not know aapt2's <id name="x"/> shorthand
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res="$res -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; fi
done
if [ -d src/main/assets ]; then assets="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J $T/generated-sources/r -F $T/resources.ap_
# the project writes its own Manifest class (teamconnector/Manifest.java); aapt's copy of it would clash
rm -f $T/generated-sources/r/com/soldanor/teamconnector/Manifest.java
