-- Messier objects (OpenNGC positions, J2000, raz/dez in radians); dist in light-years from published
-- measurements (parallax, variable stars, Cepheids); popular is the common name ('' where there is none).
CREATE TABLE messier (raz REAL, dez REAL, name TEXT, dist REAL, popular TEXT);
INSERT INTO messier VALUES (0.186485, 0.720281, 'M31', 2537000, 'Andromeda Galaxy');
INSERT INTO messier VALUES (0.409490, 0.535122, 'M33', 2730000, 'Triangulum Galaxy');
INSERT INTO messier VALUES (0.421915, 0.275477, 'M74', 32000000, 'Phantom Galaxy');
INSERT INTO messier VALUES (0.709819, -0.000232, 'M77', 47000000, 'Cetus A');
INSERT INTO messier VALUES (5.643741, -0.014369, 'M2', 37500, '');
INSERT INTO messier VALUES (5.628569, 0.212351, 'M15', 33600, 'Great Pegasus Cluster');
INSERT INTO messier VALUES (1.462912, -0.094067, 'M42', 1344, 'Orion Nebula');
INSERT INTO messier VALUES (0.992220, 0.420915, 'M45', 444, 'Pleiades');
INSERT INTO messier VALUES (4.370714, 0.636370, 'M13', 22200, 'Hercules Globular Cluster');
INSERT INTO messier VALUES (4.946191, 0.576458, 'M57', 2570, 'Ring Nebula');
