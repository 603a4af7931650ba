/*
 * Resumes the given fragment's camera preview, with that fragment handling the next result.
 */
package app.tableservice.check.ui

internal class ScannerRestartTask(private val scanner: QrScannerFragment) : Runnable {
        override fun run() {
            scanner.svQRCode.apply {
                resumeCameraPreview(scanner)
            }
        }
    }
