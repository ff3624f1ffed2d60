#!/bin/bash
# Lays the example's files into target/example, the example host's working directory.
# Stand-in for the fax server's share: on this OS the code's \\host\... paths name files in the
# working directory, so each file below is literally named with backslashes, e.g.
# "\\localhost\Pattern\ORDER.ptn". Also the PDF example's disk paths (a "C:" folder) and the
# host's FileManager root dataanywhere/ with the mounts home and tmp.
# The resend example moves its control file to the queue and changes cvfsdb: to run it again,
# run this script again and delete target/db (stubs/db/start.sh creates it anew).
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/../.." && pwd)"
W="$ROOT/target/example"
mkdir -p "$W"
cd "$W"

# fax server FS01 (DS_ADDRESS localhost): pattern ORDER and its form
printf '%s\n' '&&FOLDER = D:\cvfs\OUT' '&&PFILE = ORDER' '&&FORM1 = order.def' \
	'&&COMPANY = 1' '&&FAXNO = 2' > '\\localhost\Pattern\ORDER.ptn'
cp "$ROOT/stubs/example/form.def" '\\localhost\cvfsdata\form\order.def'

# control files of the resend example's faxes (cvfsdb ST_FAX_Manage_2.FM_IMGFILE + .FCT):
# D001 sent (status 0) in sendlog\end, D002 failed (status -1) in sendlog\error
rm -f '\\localhost\cvfsdata\queue\FAX0001.FCT' '\\localhost\cvfsdata\queue\FAX0002.FCT'
echo 'FAX0001' > '\\localhost\cvfsdata\sendlog\end\FAX0001.FCT'
echo 'FAX0002' > '\\localhost\cvfsdata\sendlog\error\FAX0002.FCT'

# PDF example: a drive path (C:/data/...) and FileManager paths (/home/..., /tmp)
mkdir -p C:/data/out dataanywhere/home/out dataanywhere/tmp
cp "$ROOT/stubs/example/form.def" C:/data/form.def
cp "$ROOT/stubs/example/form.def" dataanywhere/home/form.def

echo "example files in $W"
