#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs that target/aars holds, compiles the app's
# resources and theirs with Debian's aapt into target/resources.ap_, and writes their R classes.
# Every entry of the committed R.java is pinned through a public.xml made from it; aapt's own app R
# is left out of the compile. $1 is the androidx.test:monitor AAR, whose classes the tests need.
set -e
t=target
mkdir -p $t/aar $t/public/values $t/generated-sources/r $t/classes $t/test-classes $t/monitor
res="-S src/main/res -S $t/public"
packages=""
for aar in $t/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
unzip -qo "$1" classes.jar -d $t/monitor
unzip -qo $t/monitor/classes.jar -d $t/test-classes -x 'META-INF/*'
awk 'BEGIN { print "<resources>" }
    /class [a-z]+ \{/ { type = $5 }
    /=0x/ {
        split($5, entry, /[=;]/)
        if (type == "id") print "<item type=\"id\" name=\"" entry[1] "\"/>"
        print "<public type=\"" type "\" name=\"" entry[1] "\" id=\"" entry[2] "\"/>"
    }
    END { print "</resources>" }' src/main/java/androidcode/in/th/Handwrite/R.java > $t/public/values/public.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "${packages#:}" -F $t/resources.ap_
rm $t/generated-sources/r/androidcode/in/th/Handwrite/R.java
