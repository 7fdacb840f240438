-- Bright and nearby stars from the Hipparcos catalogue (ESA 1997): positions J2000 (raz/dez in
-- radians), V magnitude, B-V (bvc), spectral type (spk), proper motion in mas/yr (pmra, pmde),
-- distance in light-years from the parallax (dist; -999 where the parallax is under twice its error,
-- as Deneb's 1.01 +/- 0.57 mas), HIP/HD/SAO numbers (0: none); radial velocity (rad, km/s) and
-- rotation (rot, v sin i in km/s, 0: not given) from SIMBAD; luminosity, mass and radius in solar
-- units and teff (K) from published studies, 0 where the app computes them. cspk is the colour (ARGB)
-- that the chart gives the spectral class. A star with no name (tau Ceti) is drawn but not listed.
CREATE TABLE stars (raz REAL, dez REAL, mag REAL, cspk INTEGER, desig TEXT, name TEXT, spk TEXT, dist REAL,
  bvc REAL, rad REAL, pmra REAL, pmde REAL, lum REAL, mass REAL, radius REAL, teff REAL, rot REAL,
  hip INTEGER, hd INTEGER, sao INTEGER, desc TEXT);
INSERT INTO stars VALUES (0.036598, 0.507724, 2.07, -5586945, 'α And', 'Alpheratz', 'B8IVpMnHg', 97.07, -0.11, -10.6, 135.68, -162.95, 0, 0, 0, 0, 0, 677, 358, 73765, '');
INSERT INTO stars VALUES (0.057752, 0.265004, 2.83, -5586945, 'γ Peg', 'Algenib', 'B2IV', 333.15, -0.23, 4.1, 4.70, -8.24, 0, 0, 0, 0, 0, 1067, 886, 91781, '');
INSERT INTO stars VALUES (6.042159, 0.265382, 2.49, -5586945, 'α Peg', 'Markab', 'B9III', 139.62, -0.04, -2.7, 61.10, -42.56, 0, 0, 0, 0, 0, 113963, 218045, 108378, '');
INSERT INTO stars VALUES (6.037854, 0.490137, 2.44, -21906, 'β Peg', 'Scheat', 'M2.5II-III', 199.24, 1.67, 8.7, 187.76, 137.61, 0, 0, 0, 0, 0, 113881, 217906, 90981, '');
INSERT INTO stars VALUES (5.690585, 0.172351, 2.38, -11615, 'ε Peg', 'Enif', 'K2Ib', 672.49, 1.52, 3.4, 30.02, 1.38, 0, 0, 0, 0, 0, 107315, 206778, 127029, '');
INSERT INTO stars VALUES (0.190195, -0.313925, 2.04, -11615, 'β Cet', 'Diphda', 'K0III', 95.82, 1.02, 13.1, 232.79, 32.71, 0, 0, 0, 0, 0, 3419, 4128, 147420, '');
INSERT INTO stars VALUES (0.304264, 0.621696, 2.07, -21906, 'β And', 'Mirach', 'M0IIIa', 199.36, 1.58, 3.0, 175.59, -112.23, 0, 0, 0, 0, 0, 5447, 6860, 54471, '');
INSERT INTO stars VALUES (0.540612, 0.738793, 2.1, -11615, 'γ And', 'Almach', 'K3IIb', 354.9, 1.37, -11.7, 43.08, -50.85, 0, 0, 0, 0, 0, 9640, 12533, 37734, 'A double star: an orange giant with a blue companion.');
INSERT INTO stars VALUES (0.040047, 1.032358, 2.28, -2838, 'β Cas', 'Caph', 'F2III-IV', 54.46, 0.34, 11.3, 523.39, -180.42, 0, 0, 0, 0, 0, 746, 432, 21133, '');
INSERT INTO stars VALUES (0.176747, 0.986763, 2.24, -11615, 'α Cas', 'Schedar', 'K0IIIa', 228.56, 1.17, -4.3, 50.36, -32.17, 0, 0, 0, 0, 0, 3179, 3712, 21609, '');
INSERT INTO stars VALUES (0.554899, 0.409497, 2.01, -11615, 'α Ari', 'Hamal', 'K2III', 65.92, 1.15, -14.2, 190.73, -145.77, 0, 0, 0, 0, 0, 9884, 12929, 75151, '');
INSERT INTO stars VALUES (0.114686, -0.738379, 2.4, -11615, 'α Phe', 'Ankaa', 'K0III', 77.4, 1.09, 74.6, 232.76, -353.64, 0, 0, 0, 0, 0, 2081, 2261, 215093, '');
INSERT INTO stars VALUES (6.011135, -0.517006, 1.17, -460801, 'α PsA', 'Fomalhaut', 'A3V', 25.07, 0.09, 6.5, 329.22, -164.22, 16.6, 1.92, 1.84, 8590, 0, 113368, 216956, 191524, 'Surrounded by a dust ring.');
INSERT INTO stars VALUES (1.767794, -0.291751, -1.44, -460801, 'α CMa', 'Sirius', 'A1V', 8.6, 0.01, -5.5, -546.01, -1223.08, 25.4, 2.06, 1.71, 9940, 16, 32349, 48915, 151881, 'The brightest star of the night sky; its companion Sirius B is a white dwarf.');
INSERT INTO stars VALUES (4.873566, 0.676903, 0.03, -460801, 'α Lyr', 'Vega', 'A0V', 25.3, 0.0, -13.9, 201.02, 287.46, 40.1, 2.14, 0, 9602, 21, 91262, 172167, 67174, '');
INSERT INTO stars VALUES (1.549729, 0.129278, 0.45, -21906, 'α Ori', 'Betelgeuse', 'M2Iab', 427.47, 1.85, 21.9, 27.33, 10.86, 0, 0, 0, 0, 0, 27989, 39801, 113271, 'A red supergiant and semiregular variable.');
INSERT INTO stars VALUES (1.372430, -0.143146, 0.18, -5586945, 'β Ori', 'Rigel', 'B8Ia', 772.88, -0.03, 17.8, 1.87, -0.56, 0, 0, 0, 0, 0, 24436, 34085, 131907, '');
INSERT INTO stars VALUES (0.662431, 1.557953, 1.97, -2838, 'α UMi', 'Polaris', 'F7Ib', 431.42, 0.64, -17.4, 44.22, -11.74, 0, 0, 0, 0, 0, 11767, 8890, 308, 'The North Star, a Cepheid variable.');
INSERT INTO stars VALUES (4.702826, 0.081915, 9.51, -21906, 'HIP 87937', 'Barnard''s Star', 'M4V', 5.94, 1.57, -110.6, -797.84, 10326.93, 0.0035, 0.144, 0.196, 3134, 0, 87937, 0, 0, 'The star with the largest proper motion.');
INSERT INTO stars VALUES (3.838015, -1.061753, -0.01, -3916, 'α Cen A|GJ 559 A', 'Rigil Kentaurus', 'G2V', 4.39, 0.71, -21.6, -3678.19, 481.84, 1.52, 1.1, 1.22, 5790, 0, 71683, 128620, 252838, '');
INSERT INTO stars VALUES (0.454083, -0.278162, 3.49, -3916, 'τ Cet', '', 'G8V', 11.9, 0.72, -16.4, -1721.82, 854.07, 0, 0, 0, 0, 0, 8102, 10700, 147986, '');
INSERT INTO stars VALUES (5.416769, 0.790291, 1.25, -460801, 'α Cyg', 'Deneb', 'A2Ia', -999, 0.09, -4.5, 1.56, 1.55, 0, 0, 0, 0, 0, 102098, 197345, 49941, '');
