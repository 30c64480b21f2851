#!/bin/sh
# Unzips each AAR from target/aars, puts its classes on the class path and
# links the app's resources with every library's resources in one aapt run.
set -e
cd "$(dirname "$0")"
T=$(realpath -m "${1:-target}")
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r
RES=""
PKGS=""
for a in "$T"/aars/*.aar; do
    n=$(basename "$a" .aar)
    d=$T/aar-x/$n
    mkdir -p "$d"
    (cd "$d" && unzip -qo "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then
            (cd $T/classes && unzip -qqo "$j" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ])
        fi
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES="$RES -S $d/res"
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "com.obdetec.project" ]; then
        PKGS="$PKGS${PKGS:+:}$p"
    fi
done
# A stand-in in stubs/java takes the place of a library class of the same name.
for s in $(cd stubs/java && find . -name '*.java'); do
    rm -f "$T/classes/${s%.java}.class" "$T/classes/${s%.java}"'$'*.class
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$PKGS"
