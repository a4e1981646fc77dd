#!/usr/bin/env perl
# Rewrites README.md's "Left out" list from build/excluded.txt, naming each file with the first
# error it gave in the last run of build/shrink-excluded.sh (target/shrink-*.log).
# usage: perl build/left-out.pl   (after build/shrink-excluded.sh has run from an empty list)
use strict; use warnings;
my (%why, $cur, $want);
for my $log (sort { ($a =~ /(\d+)/)[0] <=> ($b =~ /(\d+)/)[0] } glob "target/shrink-*.log") {
  open my $in, "<", $log or die $log;
  while (<$in>) {
    if (m{^\[ERROR\] \S*/target/src-main/([^:]+\.(?:kt|java)):\[?\d+[,:]\d+\]? ?(.*)$}) {
      ($cur, my $msg) = ($1, $2);
      $want = $msg =~ /^cannot find symbol/ and next;
      $msg =~ s/^Unresolved reference: (\S+)/missing `$1`/;
      $msg =~ s/^package (\S+) does not exist/missing package `$1`/;
      $msg = "duplicate class" if $msg =~ /^duplicate class/;
      $why{$cur} //= substr($msg, 0, 70) =~ s/\s+$//r;
    } elsif ($want && /symbol:\s+(\w+) (\S+)/) {
      $why{$cur} //= "missing $1 `$2`"; $want = 0;
    }
  }
}
open my $x, "<", "build/excluded.txt" or die; my %dir;
while (<$x>) {
  chomp; next unless m{^(.*)/([^/]+)$};
  push @{$dir{$1}}, "$2 (" . ($why{$_} // "uses left-out files") . ")";
}
my $list = join "", map { "- `$_/`: " . join("; ", @{$dir{$_}}) . "\n" } sort keys %dir;
open my $r, "<", "README.md" or die; local $/; my $readme = <$r>; close $r;
$readme =~ s/(## Left out\n.*?\n\n)(?:- `.*\n)*/$1$list/s or die "no Left out section";
open my $w, ">", "README.md" or die; print $w $readme;
